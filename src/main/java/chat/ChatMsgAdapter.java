/*
 * List adapter over a ChatMessage list owned by the caller. Each row is a plain TextView showing
 * the message content. The list is read directly, so changes to it appear once
 * notifyDataSetChanged runs. downloadVoice raises isDownloading and posts the voice's remote URL
 * through HttpResponseHandler, handing a VoiceDownloadHandler the adapter, the target file and the
 * message.
 */
package chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mechat.loopj.android.http.HttpResponseHandler;
import com.mechat.loopj.android.http.ai_2;

import java.io.File;
import java.util.List;

import message.db.MessageDao;
import message.model.ChatMessage;
import message.model.VoiceMessage;

public class ChatMsgAdapter extends BaseAdapter {

	/**
	 * Holds a message together with the adapter it belongs to.
	 */
	static class ResendTask {
		final ChatMsgAdapter adapter;
		final ChatMessage message;

		ResendTask(ChatMsgAdapter adapter, ChatMessage message) {
			this.adapter = adapter;
			this.message = message;
		}
	}

	final Context context;
	final ListView listView;
	final List<ChatMessage> messages;
	final MessageDao messageDao;
	final MediaPlayer mediaPlayer = new MediaPlayer();
	boolean isDownloading;
	int clickedPosition = -1;
	int playingPosition = -1;

	public ChatMsgAdapter(Context context, ListView listView, List<ChatMessage> messages) {
		this.context = context;
		this.listView = listView;
		this.messages = messages;
		this.messageDao = MessageDao.getInstance(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one is created.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(messages.get(position).getContent());
		return view;
	}

	void downloadVoice(VoiceMessage voice, File file) {
		// The flag is set before the request is posted.
		isDownloading = true;
		HttpResponseHandler.post(voice.getRemoteUrl(), new ai_2(), new VoiceDownloadHandler(this, file, voice));
	}
}
