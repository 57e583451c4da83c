// Stand-in for httpclientandroidlib's NameValuePair (ch.boye:httpclientandroidlib is not served
// here): a request parameter, name and value.
package ch.boye.httpclientandroidlib;

public interface NameValuePair {
    String getName();

    String getValue();
}
