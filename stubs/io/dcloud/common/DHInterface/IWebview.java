// Stand-in for the 5+ runtime's web page handle, which no registry serves: it runs the script it is
// handed in the page.
package io.dcloud.common.DHInterface;

public interface IWebview {
    void evalJS(String script);
}
