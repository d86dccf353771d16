// Stand-in for the Adobe AIR runtime's API (not served by any registry): only what this extension
// calls. Compiled with the main code, left out of the jar: a real app gets it from the runtime.
package com.adobe.fre;

/** What the runtime loads from the extension's initializer. */
public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
