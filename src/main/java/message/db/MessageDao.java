/*
 * Stores chat messages in SQLite through a process-wide singleton, with one table per account.
 * Each message is flattened into column values, inserted after the table is created if needed, and
 * later updated by matching its creation time.
 */
package message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import message.model.ChatMessage;
import message.model.VoiceMessage;
import mechat.sdk.ChatPreferences;
import mechat.sdk.SdkUtils;

public class MessageDao {
	private static MessageDao instance;

	private final ChatPreferences accountInfo;
	private final DatabaseHelper databaseHelper;
	private final SQLiteDatabase database;

	/**
	 * The first caller's context builds the single instance; contexts passed in later are ignored.
	 */
	public static synchronized MessageDao getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDao(context);
		}
		return instance;
	}

	private MessageDao(Context context) {
		databaseHelper = new DatabaseHelper(context);
		accountInfo = new ChatPreferences(context);
		database = databaseHelper.getWritableDatabase();
	}

	/**
	 * Recomputed on every call from the saved cookie and unit id, so changing either one switches
	 * reads and writes to another table.
	 */
	private String getTableName() {
		return ChatMessage.TABLE_NAME + SdkUtils.md5(accountInfo.getCookie()) + accountInfo.getUnitId();
	}

	private ContentValues toValues(ChatMessage message) {
		ContentValues values = new ContentValues();
		values.put("_type", message.getType());
		values.put("_content", message.getContent());
		values.put("_createTime", message.getCreatedTime());
		values.put("_fromName", message.getFromName());
		values.put("_status", message.getStatus());
		values.put("_direction", message.getDirection());
		values.put("_netUrl", message.getNetUrl());
		if (message instanceof VoiceMessage) {
			VoiceMessage voice = (VoiceMessage) message;
			values.put("_duration", voice.getDuration());
			// Voice messages replace the generic _netUrl with their remote URL.
			values.put("_netUrl", voice.getRemoteUrl());
			values.put("_localUrl", voice.getLocalUrl());
		}
		return values;
	}

	public long addMessage(ChatMessage message) {
		// Called before every insert so the table for the current account exists; insert returns
		// the new row id, or -1 on failure.
		databaseHelper.createMessageTable(database);
		return database.insert(getTableName(), null, toValues(message));
	}

	/**
	 * Every row with the same _createTime is rewritten; the return value is the number of rows
	 * changed, or 0 when none match.
	 */
	public int updateMessage(ChatMessage message) {
		return database.update(getTableName(), toValues(message), "_createTime=?",
				new String[] { message.getCreatedTime() });
	}
}
