/*
 * Web fragment for the privacy policy page; newInstance builds it with the policy address already
 * in its arguments.
 */
package unnamed;

public final class PrivacyFragment extends WebFragment {

    public static PrivacyFragment newInstance() {
        PrivacyFragment privacyFragment = new PrivacyFragment();
        privacyFragment.setArguments(createArguments("https://www.company.example/privacy"));
        return privacyFragment;
    }

    public PrivacyFragment() {
        super(FragmentType.PRIVACY);
    }

}
