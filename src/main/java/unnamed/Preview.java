package unnamed;

/**
 * The badge a Result shows beside its title.
 */
public interface Preview {
}
