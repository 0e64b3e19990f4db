package com.landevex.app.presentation.exception;

import android.content.Context;

import com.landevex.app.R;
import com.landevex.app.data.exception.NetworkConnectionException;
import com.landevex.app.data.exception.UserNotFoundException;

/**
 * Factory that creates different kind of error messages based on a exception.
 */
public class ErrorMessageFactory {

  private ErrorMessageFactory() {
    // This class is not publicly instantiable
  }

  /**
   * Creates a String representing an error message.
   *
   * @param context Context needed to retrieve string resources.
   * @param exception An exception used as a condition to retrieve the correct error message.
   * @return {@link String} an error message.
   */
  public static String create(Context context, Exception exception) {
    // The generic message is the fallback for a null exception and for any type not matched below;
    // subclasses of the matched types get the specific message.
    String message = context.getString(R.string.exception_message_generic);

    if (exception instanceof NetworkConnectionException) {
      message = context.getString(R.string.exception_message_no_connection);
    } else if (exception instanceof UserNotFoundException) {
      message = context.getString(R.string.exception_message_user_not_found);
    }

    return message;
  }
}
