package app.tallelor.kit.storage.inMemory
