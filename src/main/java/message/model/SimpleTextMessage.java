/*
 * Text chat message whose constructor sets the text type and the given content.
 */
package message.model;

public class SimpleTextMessage extends ChatMessage {
    public SimpleTextMessage(String content) {
        setType(TYPE_TEXT);
        setContent(content);
    }
}
