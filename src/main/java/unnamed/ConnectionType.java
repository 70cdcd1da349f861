package unnamed;

/**
 * Each constant carries a platform network type id and, for mobile and Wi-Fi types, whether it is
 * Wi-Fi. Types built without a flag are neither Wi-Fi nor mobile.
 */
public enum ConnectionType
{
    UNKNOWN(-2),
    NONE(-1),
    MOBILE(0, Boolean.valueOf(false)),
    WIFI(1, Boolean.valueOf(true)),
    MOBILE_MMS(2, Boolean.valueOf(false)),
    MOBILE_SUPL(3, Boolean.valueOf(false)),
    MOBILE_DUN(4, Boolean.valueOf(false)),
    MOBILE_HIPRI(5, Boolean.valueOf(false)),
    WIMAX(6),
    BLUETOOTH(7),
    DUMMY(8),
    ETHERNET(9),
    MOBILE_FOTA(10, Boolean.valueOf(false)),
    MOBILE_IMS(11, Boolean.valueOf(false)),
    MOBILE_CBS(12, Boolean.valueOf(false)),
    WIFI_P2P(13, Boolean.valueOf(true)),
    MOBILE_IA(14, Boolean.valueOf(false)),
    MOBILE_EMERGENCY(15, Boolean.valueOf(false)),
    PROXY(16),
    VPN(17);
    
    private final Boolean wifi;
    final int typeId;
    
    private ConnectionType(int typeId)
    {
        this(typeId, null);
    }
    
    private ConnectionType(int typeId, Boolean wifi)
    {
        this.typeId = typeId;
        this.wifi = wifi;
    }
    
    /**
     * -1 maps to NONE. Other negative ids, or ids past VPN, map to UNKNOWN. Example: MOBILE has
     * ordinal 2, so id 9 gives index 11, which is ETHERNET. Constants from MOBILE onward must stay
     * in typeId order.
     */
    public static ConnectionType forTypeId(int typeId)
    {
        ConnectionType type;
        if (typeId == -1)
        {
            type = NONE;
        }
        else
        {
            ConnectionType[] types = values();
            int mobileOrdinal = MOBILE.ordinal();
            // Type ids are offsets from MOBILE in declaration order
            type = (typeId >= 0) && (typeId + mobileOrdinal < types.length) ? types[mobileOrdinal + typeId] : UNKNOWN;
        }
        return type;
    }
    
    public final boolean isWifi()
    {
        // A null flag means unknown, so both isWifi and isMobile return false.
        return (this.wifi != null) && (this.wifi.booleanValue());
    }
    
    public final boolean isMobile()
    {
        return (this.wifi != null) && (!this.wifi.booleanValue());
    }
}
