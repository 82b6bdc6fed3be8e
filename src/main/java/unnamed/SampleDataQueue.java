package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** A queue of media sample data, held in a chain of allocations. */
public final class SampleDataQueue {

  /**
   * Scratch space sized for 32 bytes, used only while reading the size prefix, signal byte,
   * subsample count and subsample size table of a sample.
   */
  public final ByteCursor scratch;

  public final BufferAllocator allocator;
  public final int allocationSize;

  /**
   * The oldest node still holding an allocation; discardTo only ever moves it forward along the
   * chain.
   */
  public AllocationNode readHead;
  /**
   * Never behind readHead; discardTo pulls it forward when the node it pointed to has been
   * released.
   */
  public AllocationNode lastReadHead;
  /**
   * All three heads start on the same node, which covers [0, allocationSize) and gets no
   * allocation until preallocate runs.
   */
  public AllocationNode writeHead;
  public long totalBytesWritten;

  /**
   * Creates a SampleDataQueue that obtains allocations from the specified
   * {@link BufferAllocator}.
   */
  public SampleDataQueue(BufferAllocator allocator) {
    this.allocator = allocator;
    allocationSize = allocator.allocationSize;
    scratch = new ByteCursor(4 * 8);

    readHead = new AllocationNode(allocationSize, 0);
    lastReadHead = readHead;
    writeHead = readHead;
  }

  /**
   * Skips nodes that end at or before sequencePosition, then copies across node boundaries.
   * Returns the node holding the next unread byte, which is the following node when the copy ends
   * exactly on a boundary. The chain must reach sequencePosition + size, since each step follows
   * next.
   */
  public static AllocationNode copyToBuffer(AllocationNode sequenceHead, long sequencePosition,
      ByteBuffer buffer, int size) {
    int remainingToCopy = size;
    AllocationNode sequenceHead2 = sequenceHead;
    while (sequencePosition >= sequenceHead2.endPosition) {
      sequenceHead2 = (AllocationNode) sequenceHead2.next;
    }
    while (remainingToCopy > 0) {
      // The int cast is bounded by one node's span, so it cannot overflow even though positions
      // are long.
      int bytesToCopy = Math.min(remainingToCopy,
          (int) (sequenceHead2.endPosition - sequencePosition));
      Allocation allocation = (Allocation) sequenceHead2.allocation;
      // Example: node starting at 1000 with allocation offset 0 and position 1010 reads from data
      // index 10.
      buffer.put(allocation.data, allocation.offset
          + (int) (sequencePosition - sequenceHead2.startPosition), bytesToCopy);
      remainingToCopy -= bytesToCopy;
      sequencePosition += bytesToCopy;
      if (sequencePosition == sequenceHead2.endPosition) {
        sequenceHead2 = (AllocationNode) sequenceHead2.next;
      }
    }
    return sequenceHead2;
  }

  /**
   * Same walk as copyToBuffer, but writes from index 0 of the array; the destination index is size
   * - remainingToCopy.
   */
  public static AllocationNode copyToArray(AllocationNode sequenceHead, long sequencePosition,
      byte[] buffer, int size) {
    int remainingToCopy = size;
    AllocationNode sequenceHead2 = sequenceHead;
    while (sequencePosition >= sequenceHead2.endPosition) {
      sequenceHead2 = (AllocationNode) sequenceHead2.next;
    }
    while (remainingToCopy > 0) {
      int bytesToCopy = Math.min(remainingToCopy,
          (int) (sequenceHead2.endPosition - sequencePosition));
      Allocation allocation = (Allocation) sequenceHead2.allocation;
      System.arraycopy(allocation.data,
          allocation.offset + (int) (sequencePosition - sequenceHead2.startPosition), buffer,
          size - remainingToCopy, bytesToCopy);
      remainingToCopy -= bytesToCopy;
      sequencePosition += bytesToCopy;
      if (sequencePosition == sequenceHead2.endPosition) {
        sequenceHead2 = (AllocationNode) sequenceHead2.next;
      }
    }
    return sequenceHead2;
  }

  /**
   * Reads the data of a sample into the given buffer, using the provided {@link ByteCursor}
   * as scratch space.
   *
   * @param cursor An intermediate object used to store the data.
   */
  public static AllocationNode readSampleData(
      AllocationNode readAllocationNode,
      DecoderInputBuffer buffer,
      SampleInfo extrasHolder,
      ByteCursor cursor) {
    // Read encryption data if the sample is encrypted.
    if (buffer.hasFlag(1073741824)) {
      // Must come first: the encryption header sits before the sample bytes, and reading it
      // advances extrasHolder.offset and shrinks extrasHolder.size.
      readAllocationNode = readEncryptionData(readAllocationNode, buffer, extrasHolder, cursor);
    }

    // Read the sample data, and any supplemental data, into separate buffers.
    if (buffer.hasFlag(268435456)) {
      // The sample data is prefixed by its four-byte size.
      cursor.setLimit(4);
      readAllocationNode = copyToArray(readAllocationNode, extrasHolder.offset, cursor.data, 4);
      // Whatever remains after the prefix and sampleSize bytes is taken as supplemental data.
      // Example: size 100 and sampleSize 60 leaves 96 after the prefix and 36 supplemental bytes.
      int sampleSize = cursor.readInt();
      extrasHolder.offset += 4;
      extrasHolder.size -= 4;

      buffer.ensureSpaceForWrite(sampleSize);
      readAllocationNode = copyToBuffer(readAllocationNode, extrasHolder.offset, buffer.data,
          sampleSize);
      extrasHolder.offset += sampleSize;
      extrasHolder.size -= sampleSize;

      Buffer supplementalData = buffer.supplementalData;
      // An existing buffer is reused when it is large enough; clear resets position and limit so
      // the copy starts at index 0.
      if (supplementalData != null && supplementalData.capacity() >= extrasHolder.size) {
        ((Buffer) buffer.supplementalData).clear();
      } else {
        buffer.supplementalData = ByteBuffer.allocate(extrasHolder.size);
      }
      return copyToBuffer(readAllocationNode, extrasHolder.offset, buffer.supplementalData,
          extrasHolder.size);
    }
    // Without the prefix, every remaining byte belongs to the sample.
    buffer.ensureSpaceForWrite(extrasHolder.size);
    return copyToBuffer(readAllocationNode, extrasHolder.offset, buffer.data,
        extrasHolder.size);
  }

  /**
   * Reads a signal byte, the IV, an optional 2-byte subsample count, then 6 bytes per subsample,
   * and moves extrasHolder.offset and size past exactly those bytes.
   */
  private static AllocationNode readEncryptionData(
      AllocationNode readAllocationNode,
      DecoderInputBuffer buffer,
      SampleInfo extrasHolder,
      ByteCursor cursor) {
    long offset = extrasHolder.offset;

    // Read the signal byte.
    cursor.setLimit(1);
    readAllocationNode = copyToArray(readAllocationNode, offset, cursor.data, 1);
    offset++;
    byte signalByte = cursor.data[0];
    // The top bit selects subsample mode and the low 7 bits give the IV length in bytes.
    boolean subsampleEncryption = (signalByte & 0x80) != 0;
    int ivSize = signalByte & 0x7F;

    // Read the initialization vector.
    SampleCryptoInfo cryptoInfo = buffer.cryptoInfo;
    // Zeroing means an IV shorter than the array leaves trailing zeros instead of bytes from an
    // earlier sample.
    if (cryptoInfo.iv == null) {
      cryptoInfo.iv = new byte[16];
    } else {
      Arrays.fill(cryptoInfo.iv, (byte) 0);
    }
    readAllocationNode = copyToArray(readAllocationNode, offset, cryptoInfo.iv, ivSize);
    offset += ivSize;

    // Read the subsample count, if present.
    int subsampleCount;
    if (subsampleEncryption) {
      cursor.setLimit(2);
      readAllocationNode = copyToArray(readAllocationNode, offset, cursor.data, 2);
      offset += 2;
      subsampleCount = cursor.readUnsignedShort();
    } else {
      subsampleCount = 1;
    }

    // Read the clear and encrypted subsample sizes.
    int[] clearDataSizes = cryptoInfo.numBytesOfClearData;
    // Arrays are reused when long enough, so they may be longer than subsampleCount; numSubSamples
    // gives the valid length.
    if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
      clearDataSizes = new int[subsampleCount];
    }
    int[] encryptedDataSizes = cryptoInfo.numBytesOfEncryptedData;
    if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
      encryptedDataSizes = new int[subsampleCount];
    }
    if (subsampleEncryption) {
      // Each entry is a 2-byte clear size followed by a 4-byte encrypted size.
      int subsampleDataLength = 6 * subsampleCount;

      cursor.setLimit(subsampleDataLength);
      readAllocationNode = copyToArray(readAllocationNode, offset, cursor.data, subsampleDataLength);
      offset += subsampleDataLength;
      cursor.setPosition(0);
      for (int i = 0; i < subsampleCount; i++) {
        clearDataSizes[i] = cursor.readUnsignedShort();
        encryptedDataSizes[i] = cursor.readInt();
      }
    } else {
      clearDataSizes[0] = 0;
      // With no subsample table, everything after the header is one encrypted range. Example: size
      // 100 and ivSize 8 consumes 9 header bytes, leaving 91 encrypted.
      encryptedDataSizes[0] = extrasHolder.size - (int) (offset - extrasHolder.offset);
    }

    // Populate the cryptoInfo.
    CryptoData cryptoData = (CryptoData) extrasHolder.cryptoData;
    byte[] encryptionKey = cryptoData.encryptionKey;
    byte[] iv = cryptoInfo.iv;
    int cryptoMode = cryptoData.cryptoMode;
    int encryptedBlocks = cryptoData.encryptedBlocks;
    int clearBlocks = cryptoData.clearBlocks;
    cryptoInfo.numSubSamples = subsampleCount;
    cryptoInfo.numBytesOfClearData = clearDataSizes;
    cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
    cryptoInfo.key = encryptionKey;
    cryptoInfo.iv = iv;
    cryptoInfo.mode = cryptoMode;
    cryptoInfo.encryptedBlocks = encryptedBlocks;
    cryptoInfo.clearBlocks = clearBlocks;
    MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfo.frameworkCryptoInfo;
    frameworkCryptoInfo.numSubSamples = subsampleCount;
    frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
    frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
    frameworkCryptoInfo.key = encryptionKey;
    frameworkCryptoInfo.iv = iv;
    frameworkCryptoInfo.mode = cryptoMode;
    // MediaCodec.CryptoInfo.Pattern exists only from API 24.
    if (ArgChecks.SDK_INT >= 24) {
      PatternHolder patternHolder = cryptoInfo.patternHolder;
      PatternHolder.setPattern(patternHolder, encryptedBlocks, clearBlocks);
    }

    // Adjust the offset and size to take into account the bytes read.
    int bytesRead = (int) (offset - extrasHolder.offset);
    extrasHolder.offset += bytesRead;
    extrasHolder.size -= bytesRead;
    return readAllocationNode;
  }

  /**
   * Returns the allocations of a chain of nodes to the allocator, stopping at the first node
   * without an allocation.
   */
  public final void releaseAllocations(AllocationNode node) {
    if (node.allocation == null) {
      return;
    }
    synchronized (allocator) {
      AllocationNode current = node;
      while (current != null) {
        // Relies on availableAllocations having a slot for every outstanding allocation, which
        // preallocate keeps by growing the array.
        allocator.availableAllocations[allocator.availableCount++] =
            (Allocation) current.allocation;
        allocator.allocatedCount--;
        current = (AllocationNode) current.next;
        if (current == null || current.allocation == null) {
          current = null;
        }
      }
      allocator.notifyAll();
    }
    node.allocation = null;
    node.next = null;
  }

  /**
   * Releases the allocations that end at or before the given position.
   *
   * @param absolutePosition The absolute position up to which data can be discarded.
   */
  public void discardTo(long absolutePosition) {
    // -1 means there is nothing to discard.
    if (absolutePosition == -1L) {
      return;
    }

    // A node whose end equals the position is fully consumed and is released; the loop stops on
    // the node containing the position.
    while (absolutePosition >= readHead.endPosition) {
      // Release the current read head and move to the next one.
      Allocation allocation = (Allocation) readHead.allocation;
      synchronized (allocator) {
        allocator.availableAllocations[allocator.availableCount++] = allocation;
        allocator.allocatedCount--;
        allocator.notifyAll();
      }
      AllocationNode releasedNode = readHead;
      releasedNode.allocation = null;
      AllocationNode nextNode = (AllocationNode) releasedNode.next;
      releasedNode.next = null;
      readHead = nextNode;
    }

    // If we discarded beyond lastReadNode then advance it to point to the new read head.
    if (lastReadHead.startPosition < readHead.startPosition) {
      lastReadHead = readHead;
    }
  }

  /**
   * Indicates the number of bytes that should be preallocated in advance of a sequence of writes to
   * the queue.
   *
   * @param length The length to preallocate in bytes.
   * @return The length that was preallocated. Will be less than {@code length} if the current
   *     allocation has less space left.
   */
  public int preallocate(int length) {
    // A node gets its allocation lazily on the first write into it, and a fresh empty node is
    // appended so writes can continue past its end.
    if (writeHead.allocation == null) {
      Allocation allocation;
      synchronized (allocator) {
        int allocatedCount = ++allocator.allocatedCount;
        if (allocator.availableCount > 0) {
          allocation = allocator.availableAllocations[--allocator.availableCount];
          allocator.availableAllocations[allocator.availableCount] = null;
        } else {
          allocation = new Allocation(new byte[allocator.allocationSize], 0);
          // Doubles the pool array once more buffers are out than it can hold, so all of them can
          // be returned later. Example: length 8 grows to 16 on the ninth allocation.
          if (allocatedCount > allocator.availableAllocations.length) {
            allocator.availableAllocations = Arrays.copyOf(allocator.availableAllocations,
                allocator.availableAllocations.length * 2);
          }
        }
      }
      AllocationNode nextNode = new AllocationNode(allocationSize, writeHead.endPosition);
      writeHead.allocation = allocation;
      writeHead.next = nextNode;
    }
    // Capped by the space left in the current write node. Example: end 65536 with 65000 written
    // allows at most 536.
    return Math.min(length, (int) (writeHead.endPosition - totalBytesWritten));
  }
}
