// Replacement for the app's hosted Parse backend: parse-server (npm) on the PostgreSQL that
// start.sh runs, with the keys of src/main/res/values/parse.xml. No push settings, so an
// installation's channels ("KD" + name) are only stored, as Parse Server does without push.
const path = require('path');
const { ParseServer } = require('parse-server');

const run = path.join(__dirname, '..', 'run');
ParseServer.startApp({
  appId: 'krishigyan',
  clientKey: 'krishigyan-client',
  masterKey: 'krishigyan-master',
  databaseURI: 'postgres://postgres@127.0.0.1:5433/parse',
  host: '127.0.0.1',
  port: 1337,
  mountPath: '/parse',
  serverURL: 'http://127.0.0.1:1337/parse',
  publicServerURL: 'http://parse.example:1337/parse',
  logsFolder: path.join(run, 'parse-logs'),
  // the app's first save creates class "Registration", as the hosted Parse let clients do
  allowClientClassCreation: true,
});
