package app.tallelor.libraries.registration
