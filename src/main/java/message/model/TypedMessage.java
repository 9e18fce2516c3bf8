/*
 * Chat message whose type code comes from the caller, with an extra url string set separately.
 */
package message.model;

public class TypedMessage extends ChatMessage{
        private String url;
        public TypedMessage(String settingStore, int type){
                setType(type);
        }
        public String getUrl() {
                return url;
        }
        public void setUrl(String url) {
                this.url = url;
        }
}
