// Stand-in for OpenIM's card-message packer: packs a card message's fields into a JSON string.
package com.alibaba.mobileim.channel.message.card;

import com.alibaba.mobileim.lib.model.message.CardMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CardMessagPacker {
    private final CardMessage msg;

    public CardMessagPacker(CardMessage msg) {
        this.msg = msg;
    }

    public String packData() {
        try {
            return new JSONObject().put("cardId", msg.getCardId()).put("message", msg.getCardMessage())
                    .put("audioUrl", msg.getCardAudioUrl()).put("imageUrl", msg.getCardImageUrl())
                    .put("headUrl", msg.getCardHeadUrl()).put("audioTime", msg.getCardAudioTime()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
