/*
 * Loads smart-compression rules through the disk cache and parses their binary form into a
 * RuleSet. Both readFromStream and readFromBytes go through parseRules, and readFromBytes also
 * stores the current compression setting in savedState. onUpdate hands the rule set to the base
 * class and posts a ReloadToken. It then writes any stored setting back and clears it. createEmpty
 * gives a rule set with no host rules and SmartCompression.DEFAULT_MODE.
 */
package unnamed;

import com.opera.android.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class SmartCompLoader extends BaseDiskCache {

	final SmartCompression owner;

	private CompressionMode2 savedState;

	SmartCompLoader ( final SmartCompression owner ) {
		super ( SmartCompression.CONFIG_ID, CacheCategory.GENERAL, "smart_comp", 1 );
		this.owner = owner;
	}

	private RuleSet parseRules ( final InputStream stream ) throws IOException {
		// Short:N
		final int ruleCount = IoUtils.readShort ( stream ) & 0xFFFF;
		final HashMap<String, CompressionRule> exactRules = new HashMap<> ( ruleCount );
		final HashMap<String, CompressionRule> patternRules = new HashMap<> ();
		CompressionRule defaultRule = null;
		for ( int i = 0; i < ruleCount; ++i ) {
			// Utf:Host
			final String host = IoUtils.readString ( stream );
			// Read as an unsigned byte, so 0 to 255 tab-name patterns follow.
			final int tabPatternCount = IoUtils.readByte ( stream ) & 0xFF;
			final List<GlobPattern> tabNamePatterns = new ArrayList<> ( tabPatternCount );
			for ( int j = tabPatternCount; j > 0; --j )
				tabNamePatterns.add (
					this.owner.patterns.compile ( IoUtils.readString ( stream ) ) // Utf:Pattern
				);
			// Only the low two bits count: 1 is OBML, 2 is TURBO, and 0 and 3 are NO_COMPRESSION;
			// a byte 0x06 masks to 2, TURBO.
			final int compImplId = IoUtils.readByte ( stream ) & 0x3;
			final CompressionMode2 compImpl;
			switch ( compImplId ) {
				case 1:
					compImpl = CompressionMode2.OBML;
					break;
				case 2:
					compImpl = CompressionMode2.TURBO;
					break;
				case 0:
				default:
					compImpl = CompressionMode2.NO_COMPRESSION;
					break;
			}
			final CompressionRule rule = new CompressionRule ( i, tabNamePatterns, compImpl );
			// Host "*" becomes the fallback, and a later "*" replaces it; empty or non-pattern
			// hosts are exact rules; a repeated host keeps its last rule.
			if ( host.equals ( "*" ) )
				defaultRule = rule;
			else if ( host.isEmpty () || !SmartCompression.isPattern ( host ) )
				exactRules.put ( host, rule );
			else
				patternRules.put ( host, rule );
		}
		// With no "*" rule the fallback is TURBO, unlike createEmpty's DEFAULT_MODE.
		return null != defaultRule
			? new RuleSet ( exactRules, patternRules, defaultRule )
			: new RuleSet ( exactRules, patternRules, CompressionMode2.TURBO );
	}

	@Override
	protected final Object readFromStream ( final InputStream stream, final int dictionaryVersion, final int dataVersion ) throws IOException {
		return this.parseRules ( stream );
	}

	@Override
	protected final Object readFromBytes ( final byte[] data ) throws IOException {
		// keeps the current mode so that it is put back once the rules are loaded
		this.savedState = AppEnvironment.getSettingsManager ().getCompressionMode ();
		return this.parseRules ( new ByteArrayInputStream ( data ) );
	}

	@Override
	protected final Object createEmpty () {
		return new RuleSet ( Collections.emptyMap (), Collections.emptyMap (), SmartCompression.DEFAULT_MODE );
	}

	@Override
	protected final void onUpdate ( final Object entry ) {
		super.onUpdate ( (RuleSet) entry );
		final SettingsManager settings = AppEnvironment.getSettingsManager ();
		EventBus.post ( new ReloadToken ( (byte) 0 ) );
		// puts back the mode kept by readBytes, if one was kept
		if ( this.savedState != null )
			settings.setCompressionMode ( this.savedState );
		// Cleared so that each push puts back only the mode its own readFromBytes kept.
		this.savedState = null;
	}
}
