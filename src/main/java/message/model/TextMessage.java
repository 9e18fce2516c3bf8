/*
 * Text chat message built from its content, with the type fixed to TYPE_TEXT.
 */
package message.model;

public class TextMessage extends ChatMessage {
    public TextMessage(String content) {
        setType(TYPE_TEXT);
        setContent(content);
    }
}
