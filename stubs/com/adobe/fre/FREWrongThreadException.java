// Stand-in for the Adobe AIR runtime's API (not served by any registry): only what this extension
// calls. Compiled with the main code, left out of the jar: a real app gets it from the runtime.
package com.adobe.fre;

/** Thrown by the runtime when an object is used off the thread that called the extension. */
public class FREWrongThreadException extends Exception
{
}
