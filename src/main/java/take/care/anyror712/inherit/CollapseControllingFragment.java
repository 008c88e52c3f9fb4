/*
 * Implemented by fragments to report whether they support collapsing.
 */
package take.care.anyror712.inherit;

public interface CollapseControllingFragment {
	boolean supportsCollapse();
}
