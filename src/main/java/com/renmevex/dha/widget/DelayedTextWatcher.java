package com.renmevex.dha.widget;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

/**
 * Debounces edits: each change restarts the wait, so only the last text within the threshold
 * reaches the listener, through TextChangedListener.onTextChanged.
 */
public class DelayedTextWatcher implements TextWatcher {

  public static final int WHAT_TEXT_CHANGED = 1;

  public static final String KEY_CHANGED_TEXT = "text";

  private static final String Tag = DelayedTextWatcher.class.getSimpleName();

  private TextChangedListener _listener;

  private long _waitThreshold;

  private Handler _waitingHandler;
  
  NotificationRunnable _currentTask;

  /**
   * Creates a new watcher object, which after a given waiting threshold will notify the supplied
   * listener.
   * 
   * @param listener - Listener which will be notified after the waiting threshold.
   * @param waitThreshold - Millis to wait before triggering the listener.
   */
  public DelayedTextWatcher(TextChangedListener listener, long waitThreshold) {
    this._listener = listener;
    this._waitThreshold = waitThreshold;
    // Handler() binds to the constructing thread's Looper, so build this on a Looper thread
    // (normally the UI thread); notifications run there.
    this._waitingHandler = new Handler();
  }

  /**
   * Creates a new watcher object, which after <code>1200</code> ms will notify the supplied
   * listener.
   * 
   * @see {@link #DelayedTextWatcher(TextChangedListener, long)}
   */
  public DelayedTextWatcher(TextChangedListener listener) {
    this(listener, 1200L);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // not required for this implementation.
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // not required for this implementation.
  }

  @Override
  public void afterTextChanged(Editable s) {
    synchronized (this) {
      // Dropping the pending task restarts the countdown, so rapid typing delays the notification.
      _waitingHandler.removeCallbacks(_currentTask);
      Log.i(Tag , " enqueue notification: " + s);
      _currentTask = new NotificationRunnable(s);
      _waitingHandler.postDelayed(_currentTask, _waitThreshold);
    }

  }

  public interface TextChangedListener {
    void afterTextChanged(Editable s);

    void onTextChanged(CharSequence text);
  }
  private long lastChanged = 0;
  
  private class NotificationRunnable implements Runnable {

    private CharSequence payload;

    public NotificationRunnable(CharSequence message) {
      payload = message;
    }

    /**
     * Runs after the threshold unless replaced by a newer edit; with a null listener the
     * notification is dropped.
     */
    public void run() {
      if (_listener != null) {
        Log.i(Tag , " do notification: " + payload);
        _listener.onTextChanged(payload);
      }
    }

  }

}
