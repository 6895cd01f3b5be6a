/*
 * Loading view told when an upload starts, is cancelled, or fails with message and code.
 */
package app.contract;

public interface UploadView extends LoadingView {

    void onUploadStarted();

    void onUploadCancelled();

    void onUploadFailed(String message, String messageCode);
}
