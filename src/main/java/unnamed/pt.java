package unnamed;

import java.io.IOException;

public final class pt extends j9 {
    public TrackOutputFactory r;
    public volatile boolean t;
    public long s;
    public final d7 q;

    public pt(fd dataSource, id dataSpec, en trackFormat, int selectionReason, Object selectionData, d7 extractor) {
        super(dataSource, dataSpec, 2, trackFormat, selectionReason, selectionData, -9223372036854775807L, -9223372036854775807L);
        this.q = extractor;
    }

    @Override
    public final void s() {
        this.t = true;
    }

    @Override
    public final void b() throws IOException {
        // The extractor is set up only on the first load; a resumed load skips it.
        if (this.s == 0L) {
            this.q.a(this.r, -9223372036854775807L, -9223372036854775807L);
        }
        try {
            // Starts the spec s bytes in, so a retry continues where the last read stopped.
            id loadSpec = this.i.a(this.s);
            ii0 source = this.p;
            ff input = new ff(source, loadSpec.e, source.m(loadSpec));
            try {
                while (!this.t) {
                    int result = this.q.h.h(input, d7.r);
                    boolean keepReading = true;
                    // A result of 1 is never expected here.
                    x40.l(result != 1);
                    if (result != 0) {
                        keepReading = false;
                    }
                    if (!keepReading) {
                        break;
                    }
                }
            } finally {
                // Runs even on failure, so s always holds the bytes consumed relative to the spec
                // start.
                this.s = input.k - this.i.e;
                jd0 output = this.q.o;
            }
        } finally {
            x40.o(this.p);
        }
    }
}
