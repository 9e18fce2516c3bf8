/*
 * Callback delivering a loaded list of UserEvent objects or an error message.
 */
package message.callback;

import java.util.List;

import message.model.UserEvent;

public interface EventListCallback {
    public void onEventsLoaded(List<UserEvent> events);

    public void onError(String errorMessage);
}
