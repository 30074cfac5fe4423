/*
 * Plain holder that pairs an open-IM YWConversation with a display name, a suoxie string and a
 * sort letter, through public fields and matching getters and setters; toString prints the three
 * strings but leaves the conversation out.
 */
package hongbao.app.bean.openimbean;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * @Description 作用: 会话列表
 */

public class ConversationBean {

    public YWConversation conversation;

    public String name;

    public String suoxie;

    /**
     * Starts as the empty string rather than null, so getcSortLetter returns "" until a setter
     * call replaces it.
     */
    public String cSortLetter = "";

    public YWConversation getConversation() {
        return conversation;
    }

    public void setConversation(YWConversation conversation) {
        this.conversation = conversation;
    }

    public String getcSortLetter() {
        return cSortLetter;
    }

    public void setcSortLetter(String cSortLetter) {
        this.cSortLetter = cSortLetter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuoxie() {
        return suoxie;
    }

    public void setSuoxie(String suoxie) {
        this.suoxie = suoxie;
    }

    @Override
    public String toString() {
        return "ConversationBean{" +
                "suoxie='" + suoxie + '\'' +
                ", cSortLetter='" + cSortLetter + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
