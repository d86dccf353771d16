package com.elsarix.core;

/**
 * Base of the extensions' controllers, which may follow the state of the app's Activity; it holds
 * no state and nothing of it is called or overridden here.
 */
public class ActivityStateListener
{
}
