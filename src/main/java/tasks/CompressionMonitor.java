package tasks;

/**
 * Told when an asset could not be opened as a file descriptor because it is stored compressed.
 */
public interface CompressionMonitor {
    void onCompressedAsset();
}
