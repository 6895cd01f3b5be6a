/*
 * Declares comment feedback over LoadingView as two string callbacks, one for errors and one for
 * the result.
 */
package app.contract;

public interface CommentView extends LoadingView {
    void showCommentError(String errorMsg);

    void showCommentResult(String validationVersionResp);
}
