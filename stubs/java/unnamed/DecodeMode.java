// Stands in for the media library's subtitle parser output options.
package unnamed;

public enum DecodeMode {
    DEFAULT
}
