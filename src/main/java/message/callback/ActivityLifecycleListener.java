/*
 * Callback for Activity lifecycle stages, with one method per stage plus a hook run when
 * ConversationActivity is created; implementers receive the Activity and, where relevant, its
 * state Bundle.
 */
package message.callback;

import android.app.Activity;
import android.os.Bundle;

import com.mechat.mechatlibrary.ui.ConversationActivity;

public interface ActivityLifecycleListener {

    public void onStart(Activity activity);

    public void onCreate(Activity activity, Bundle savedInstanceState);

    // conversationActivity创建时调用
    public void onConversationCreated(ConversationActivity activity);

    public void onResume(Activity activity);

    public void onSaveInstanceState(Activity activity, Bundle outState);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);
}
