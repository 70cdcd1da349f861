package unnamed;

/**
 * A single-method interface, so a lambda can implement it.
 */
interface EntryInterceptor {
	/**
	 * Applies interception to the given {@link Entry}.
	 * @param from The entry to check.
	 * @return The resulting entry.
	 */
	Entry intercept ( final Entry from );
}
