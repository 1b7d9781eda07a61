// Stand-in for the ad SDK's network response (outside code that no registry here serves): status code
// and body; the code stays 0 when the request could not be made.
package com.kwad.sdk.core.network;

public class c {
    public int code;
    public String body;
}
