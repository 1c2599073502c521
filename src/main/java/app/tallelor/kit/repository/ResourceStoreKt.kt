package app.tallelor.kit.repository
