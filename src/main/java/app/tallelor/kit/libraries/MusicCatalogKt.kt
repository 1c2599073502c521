package app.tallelor.kit.libraries
