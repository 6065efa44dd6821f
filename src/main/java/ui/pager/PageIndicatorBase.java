/*
 * A class with no fields, constructors or methods of its own.
 */
package ui.pager;

public class PageIndicatorBase {
}
