// Injected by PasswordSaver into http(s) pages: fills a login form with the saved credentials of
// the page's origin and reports a submitted login to PasswordAPI.saveCredential. The PARAM_ names
// are replaced before injection; calls from the app carry the app's token.
(function() {
    var fromApp = 'PARAM_JAVA_TO_JS_TOKEN';
    var toApp = 'PARAM_JS_TO_JAVA_TOKEN';
    var saved = JSON.parse("PARAM_CREDENTIALS");

    function loginFields(form) {
        var user = null;
        for (var i = 0; i < form.elements.length; i++) {
            var field = form.elements[i];
            if (field.type == 'password') {
                return user ? {user: user, password: field} : null;
            }
            if (field.type == 'text' || field.type == 'email') {
                user = field;
            }
        }
        return null;
    }

    function attach() {
        for (var i = 0; i < document.forms.length; i++) {
            var form = document.forms[i];
            var fields = loginFields(form);
            if (!fields || form.__passwordSaver) {
                continue;
            }
            form.__passwordSaver = true;
            if (saved.length > 0 && !fields.user.value && !fields.password.value) {
                fields.user.value = saved[0]['0'];
                fields.password.value = saved[0]['1'];
            }
            form.addEventListener('submit', function(f) {
                return function() {
                    if (f.password.value) {
                        PasswordAPI.saveCredential(toApp, f.user.value, f.password.value, location.href);
                    }
                };
            }(fields));
        }
    }

    window['PARAM_PAGE_LOAD_STARTED_CB'] = function(token) {
        if (token == fromApp) {
            attach();
        }
    };
    window['PARAM_USER_INTERACTION_CB'] = window['PARAM_PAGE_LOAD_STARTED_CB'];
    attach();
})();
