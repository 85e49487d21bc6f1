/*
 * Empty package-private class with no fields or methods.
 */
package ly.img.android.sdk.tools;

class AbstractColorEditorTool$1 {
}
