package app.tallelor.kit.web
