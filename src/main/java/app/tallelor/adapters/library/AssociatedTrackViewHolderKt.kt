package app.tallelor.adapters.library
