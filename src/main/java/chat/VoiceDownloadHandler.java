/*
 * Handles downloading a voice message's file into a given local file for a ChatMsgAdapter. The
 * override taking a File shows a success toast, points the message's remote URL at the local path,
 * saves it and refreshes the list. The override taking a Throwable shows a failure toast. Both
 * clear the adapter's isDownloading flag so another download can start.
 */
package chat;

import message.model.VoiceMessage;

import android.widget.Toast;

import mechat.sdk.ResourceUtil;

import com.mechat.loopj.android.http.s_2;

import java.io.File;

import org.apache.http.Header;

class VoiceDownloadHandler extends s_2 {

    final VoiceMessage message;

    final ChatMsgAdapter adapter;

    VoiceDownloadHandler(ChatMsgAdapter adapter, File file, VoiceMessage message) {
        super(file);
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void a(int i, Header[] headers, File file) {
        Toast.makeText(adapter.context,
                ResourceUtil.getResourceId(adapter.context, "string", "mc_record_download_suc"),
                Toast.LENGTH_SHORT).show();
        // Playback in VoicePlayClickListener reads this local path as its data source.
        message.setRemoteUrl(file.getAbsolutePath());
        adapter.messageDao.updateMessage(message);
        adapter.notifyDataSetChanged();
        adapter.isDownloading = false;
    }

    @Override
    public void a(int i, Header[] headers, Throwable throwable, File file) {
        Toast.makeText(adapter.context,
                ResourceUtil.getResourceId(adapter.context, "string", "mc_record_download_failed"),
                Toast.LENGTH_SHORT).show();
        adapter.isDownloading = false;
    }

}
