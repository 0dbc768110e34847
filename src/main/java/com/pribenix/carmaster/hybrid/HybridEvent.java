/*
 * Mutable carrier passed to handler methods, filled through setters before dispatch: the WebView
 * that issued the URL, an extras array and the decoded HybridModel.
 */
package com.pribenix.carmaster.hybrid;

import android.webkit.WebView;

public class HybridEvent {

    private HybridModel hybridModel;

    private WebView eventSource;

    /**
     * WebViewHandler stores the full original URI string as element 0, and HybridFactory loads
     * that string for unhandled http links.
     */
    private Object[] eventExtras;

    public WebView getEventSource() {
        return eventSource;
    }

    public void setEventSource(WebView eventSource) {
        this.eventSource = eventSource;
    }

    public Object[] getEventExtras() {
        return eventExtras;
    }

    public void setEventExtras(Object[] eventExtras) {
        this.eventExtras = eventExtras;
    }

    public HybridModel getHybridModel() {
        return hybridModel;
    }

    public void setHybridModel(HybridModel hybridModel) {
        this.hybridModel = hybridModel;
    }
}
