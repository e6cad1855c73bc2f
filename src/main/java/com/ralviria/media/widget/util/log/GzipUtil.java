/*
 * Holds the GzipUtil class, which declares no fields or methods.
 */
package com.ralviria.media.widget.util.log;

public class GzipUtil 
{ 
}
