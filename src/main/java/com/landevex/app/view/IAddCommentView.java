/*
 * Success and failure callbacks for adding a comment; only failure carries an error message.
 */
package com.landevex.app.view;

public interface IAddCommentView {

    void showAddCommentSuccess();

    void showAddCommentFailure(String errorMessage);
}
