/*
 * Builds the identifier set on first access. Empty secondary, tertiary and quinary ids become
 * null; primary and quaternary are stored as returned.
 */
package unnamed;

final class IdentifiersFactory extends LazyValue {
	@Override
	protected final Object create() {
		CachedIdentifiers result = new CachedIdentifiers();
		result.primary = FlagUtils.getPrimaryId();
		result.secondary = Util.emptyToNull(FlagUtils.getSecondaryId());
		result.tertiary = Util.emptyToNull(FlagUtils.getTertiaryId());
		result.quaternary = FlagUtils.getQuaternaryId();
		result.quinary = Util.emptyToNull(FlagUtils.getQuinaryId());
		return result;
	}
}
