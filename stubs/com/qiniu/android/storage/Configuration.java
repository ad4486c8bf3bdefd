/**
 * Stand-in for Qiniu's upload configuration (the real SDK's zone lookup needs an unreachable
 * HTTPS host, so the members the app calls are replaced): holds chunk size, chunk threshold,
 * timeouts in seconds and the recorder. UploadManager uses the timeouts; it always sends one
 * form upload, so the chunk settings and the recorder are only kept.
 */
package com.qiniu.android.storage;

public final class Configuration {

    final int chunkSize;
    final int putThreshold;
    final int connectTimeout;
    final int responseTimeout;
    final Recorder recorder;

    private Configuration(Builder builder) {
        chunkSize = builder.chunkSize;
        putThreshold = builder.putThreshold;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        recorder = builder.recorder;
    }

    public static class Builder {
        private int chunkSize = 256 * 1024;
        private int putThreshold = 512 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private Recorder recorder;

        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder putThreshhold(int size) {
            putThreshold = size;
            return this;
        }

        /** Connect timeout in seconds. */
        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        /** Response timeout in seconds. */
        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder recorder(Recorder recorder) {
            this.recorder = recorder;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
