// Stand-in for the ad helper module (not served): the native template's style.
package ads;

public final class TemplateStyle {
}
