/*
 * Keeps one byte array per BackendKind in an array indexed by the constant's ordinal, so each
 * backend has a slot that starts null.
 */
package unnamed;

import java.util.Arrays;

public final class EnumBytesMap {
	public static final int size = BackendKind.values ().length;
	private final byte[][] values = new byte[size][];

	public final void put ( final BackendKind backend, final byte[] bytes ) {
		this.values [ backend.ordinal () ] = bytes;
	}

	public final byte[] get ( final BackendKind backend ) {
		return this.values [ backend.ordinal () ];
	}

	@Override
	public final String toString () {
		final StringBuilder sb = new StringBuilder ();
		for ( int i = 0; i < BackendKind.values ().length; ++i ) {
			final byte[] bytes = this.values [ i ];
			// Each backend prints as its name with Arrays.hashCode of its bytes, which is 0 for an
			// unset slot.
			sb.append ( BackendKind.values () [ i ].name () + "(" + Arrays.hashCode ( bytes ) + ")" );
		}
		return sb.toString ();
	}
}
