/**
 * Stand-in for Qiniu's upload progress recorder (the real SDK is replaced, see UploadManager):
 * a marker type only; this stand-in never resumes chunked uploads.
 */
package com.qiniu.android.storage;

/**
 * Declares no methods, unlike Qiniu's Recorder, which has set, get and del for saving upload
 * progress.
 */
public interface Recorder {
}
