package garteto.api;

import org.apache.http.HttpEntity;

/**
 * One queued call: method 1 posts the entity, method 2 sends a GET.
 */
class ApiRequest {
    String url;
    int method;
    HttpEntity entity;
    ResponseListener listener;
    Object tag;
    boolean removeOnFailure;
}
