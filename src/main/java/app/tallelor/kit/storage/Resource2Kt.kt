package app.tallelor.kit.storage
