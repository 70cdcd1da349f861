package unnamed;

/** Which load time a LoadTimeEvent reports. */
enum LoadTimeKind {
    PAGE_COMPLETE
}
