// Stand-in for the Adobe AIR runtime's API (not served by any registry): only what this extension
// calls, plus the runtime's side: making an object, setting its properties, reading a boolean.
// Compiled with the main code, left out of the jar: a real app gets it from the runtime.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

/** An ActionScript value: a String, a Boolean, an Integer, or an object with named properties. */
public class FREObject
{
	private final Object _value;
	private final Map<String, FREObject> _properties = new HashMap<>();

	private FREObject( Object value )
	{
		_value = value;
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	/** Runtime side: a new ActionScript Object with no properties. */
	public static FREObject newObject() throws FREWrongThreadException
	{
		return new FREObject( null );
	}

	/** Runtime side. */
	public void setProperty( String name, FREObject value ) throws FREWrongThreadException
	{
		_properties.put( name, value );
	}

	/** Throws, as the runtime does, when the object has no such property. */
	public FREObject getProperty( String name ) throws FREWrongThreadException
	{
		FREObject value = _properties.get( name );
		if ( value == null )
		{
			throw new IllegalArgumentException( "No property " + name );
		}
		return value;
	}

	public String getAsString() throws FREWrongThreadException
	{
		return as( String.class );
	}

	public int getAsInt() throws FREWrongThreadException
	{
		return as( Integer.class );
	}

	/** Runtime side. */
	public boolean getAsBool() throws FREWrongThreadException
	{
		return as( Boolean.class );
	}

	/** Runtime side: the value as ActionScript would print it. */
	@Override
	public String toString()
	{
		return String.valueOf( _value );
	}

	/** Throws, as the runtime does, when the value is of another type. */
	private <T> T as( Class<T> type )
	{
		if ( !type.isInstance( _value ) )
		{
			throw new IllegalStateException( "Not a " + type.getSimpleName() + ": " + _value );
		}
		return type.cast( _value );
	}
}
