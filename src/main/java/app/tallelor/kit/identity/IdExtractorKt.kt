package app.tallelor.kit.identity
