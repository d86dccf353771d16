// Stand-in for the Adobe AIR runtime's API (not served by any registry): only what this extension
// calls. Compiled with the main code, left out of the jar: a real app gets it from the runtime.
package com.adobe.fre;

/** A function that ActionScript calls by name through its context. */
public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
