package garteto.shop;

import garteto.api.ApiClient;

public class ResultSender {
    public void send(String userId) {
        ApiClient.send(1, "special_offer", null, true, "offer_user_id", userId);
    }
}
